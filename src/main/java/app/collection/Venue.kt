package app.collection

/**
 * Plain holder: places and serviceProviders are non-null lists, while imageUrl, uri,
 * description, code and easixUri may be null.
 */
data class Venue(
    val id: Any, // Идентификатор заведения
    val title: String, // Название заведения
    val imageUrl: String?, // Ссылка на изображение заведения
    val uri: String?, // URI заведения
    val address: String, // Адрес заведения
    val description: String?, // Описание заведения
    val code: String?, // Код заведения
    val easixUri: String?,
    val places: List<Place>,
    val serviceProviders: List<ServiceProvider>,
    val alias: String, // Алиас заведения
    val venueKindAlias: String // Алиас вида заведения
) {
    data class Place(
        val externalId: String // Внешний идентификатор места
    )

    /**
     * serviceProvider may be null, so reaching categoryId needs a null check.
     */
    data class ServiceProvider(
        val serviceProvider: ServiceProviderCategory? // Поставщик услуг
    )

    data class ServiceProviderCategory(
        val categoryId: Int // Идентификатор категории
    )
}
