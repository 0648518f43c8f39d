package app.collection

/**
 * Plain holder: places and service_providers are non-null lists, while image_url, uri,
 * description, code and easix_uri may be null.
 */
data class Venue(
    val id: Any, // Идентификатор заведения
    val title: String, // Название заведения
    val image_url: String?, // Ссылка на изображение заведения
    val uri: String?, // URI заведения
    val address: String, // Адрес заведения
    val description: String?, // Описание заведения
    val code: String?, // Код заведения
    val easix_uri: String?,
    val places: List<Place>,
    val service_providers: List<Service_provider>,
    val alias: String, // Алиас заведения
    val venueKindAlias: String // Алиас вида заведения
) {
    data class Place(
        val external_id: String // Внешний идентификатор места
    )

    /**
     * service_provider may be null, so reaching category_id needs a null check.
     */
    data class Service_provider(
        val service_provider: Service_provider1? // Поставщик услуг
    )

    data class Service_provider1(
        val category_id: Int // Идентификатор категории
    )
}
