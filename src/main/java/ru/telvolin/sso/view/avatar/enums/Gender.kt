package ru.telvolin.sso.view.avatar.enums

import ru.telvolin.sso.R

/** The avatar's placeholder figure; the ordinals are the ssoGender attribute values. */
enum class Gender(val stringRes: Int) {
    MALE(R.string.avatar_default_value_male_description),
    FEMALE(R.string.avatar_default_value_female_description),
    BUSINESS(R.string.avatar_default_value_business_description),
    NO_GENDER(R.string.avatar_default_value_no_gender_description),
}
