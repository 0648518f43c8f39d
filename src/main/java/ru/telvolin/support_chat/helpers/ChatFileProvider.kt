package ru.telvolin.support_chat.helpers

import android.content.Context
import android.content.pm.ProviderInfo
import android.net.Uri
import androidx.core.content.FileProvider
import app.chat.CachePathMatcher
import app.chat.XmlNextEventFunction
import app.chat.XmlPathReader
import ru.dortavo.mtsliveapp.R.xml as FileProviderResources
/**
 * FileProvider, который вычисляет cache path и authority
 * Для работы в xml провайдера должен быть указан ровно один путь до кеша
 */
internal class ChatFileProvider : FileProvider(FileProviderResources.chat_provider_paths) {

    /**
     * Both values stay null until attachInfo runs, and only attachInfo sets them.
     */
    companion object {
        var cachePath: String? = null
            private set

        var authority: String? = null
            private set
    }

    override fun attachInfo(context: Context, info: ProviderInfo) {
        super.attachInfo(context, info)

        // путь рассчитывается на основании единственного пути раздела cache в xml
        val cachePaths = context.resources.getXml(FileProviderResources.chat_provider_paths).use { xml ->
            val nextEvent = XmlNextEventFunction(xml)
            // Walks the XML events until nextEvent returns null. Only entries accepted by
            // CachePathMatcher are read.
            generateSequence(Unit, nextEvent)
                .filter(CachePathMatcher(xml))
                .map(XmlPathReader(xml))
                .toList()
        }
        // Throws on zero or on several cache entries, so cachePath never has to pick between
        // paths.
        if (cachePaths.size != 1) throw IllegalStateException("Unsupported cache path definition: $cachePaths")

        // After the size check, last() is the only element.
        cachePath = cachePaths.last()
        authority = info.authority
    }

    /**
     * Если в URI передан непустой параметр mimeType, возвращает его,
     * иначе возвращает тип, определённый FileProvider
     */
    override fun getType(uri: Uri): String? {
        return uri.getQueryParameter("mimeType")?.takeIf { it.isNotEmpty() }
            ?: super.getType(uri)
    }
}
