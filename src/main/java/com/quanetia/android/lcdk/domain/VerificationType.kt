package com.quanetia.android.lcdk.domain

/**
 * Codes run from 0x0 to 0x1D, then OTHER is 0xC8. Lookups match on code, so each code must stay
 * unique.
 */
enum class VerificationType constructor(val code: Int) {
    AUTOMATIC(0x0),//Automático
    FINGERPRINT(0x1),//Huella
    USERID(0x2),//ID de usuario
    PASSWORD(0x3),//Contraseña
    CARD(0x4),//tarjeta
    FINGERPRINT_OR_PASSWORD(0x5),//Huella / contraseña
    FINGERPRINT_OR_CARD(0x6),//Huella / tarjeta
    CARD_OR_PASSWORD(0x7),//Tarjeta / Contraseña
    USERID_AND_FINGERPRINT(0x8),//ID de usuario + Huella digital
    FINGERPRINT_AND_PASSWORD(0x9),//Huella + Contraseña
    CARD_AND_FINGERPRINT(0xA),//Tarjeta + Huella
    CARD_AND_PASWORD(0xB),//Tarjeta + Contraseña
    FINGERPRINT_AND_PASSWORD_AND_CARD(0xC),//Huella + Contraseña + Tarjeta
    USERID_AND_FINGERPRINT_AND_PASSWORD(0xD),//ID de usuario + Huella + Contraseña
    USERID_AND_FINGERPRINT_AND_CARD(0xE),//ID de usuario + Huella + Tarjeta
    FACE(0xF),//Rostro
    FACE_AND_FINGERPRINT(0x10),//Rostro + Huella
    FACE_AND_PASSWORD(0x11),//Rostro + Contraseña
    FACE_AND_CARD(0x12),//Rostro + Tarjeta
    FACE_AND_FINGERPRINT_AND_CARD(0x13),//Rostro + Huella + Tarjeta
    FACE_AND_FINGERPRINT_AND_PASSWORD(0x14),//Rostro + Huella + Contraseña
    FINGERVEIN(0x15),//Venas
    FINGERVEIN_AND_PASSWORD(0x16),//Venas + Contraseña
    FINGERVEIN_AND_CARD(0x17),//Venas + Tarjeta
    FINGERVEIN_AND_PASSWORD_AND_CARD(0x18),//Venas + Contraseña + Tarjeta
    PALMPRINT(0x19),//Palmprint
    PALMPRINT_AND_CARD(0x1A),//Palmprint + Card
    PALMPRINT_AND_FACE(0x1B),//Palmprint + Face
    PALMPRINT_AND_FINGERPRINT(0x1C),//Palmprint + Fingerprint
    PALMPRINT_AND_FINGERPRINT_AND_FACE(0x1D),//Palmprint + Fingerprint + Face

    OTHER(0xC8);//custom method Other
    companion object {
        /**
         * Returns null for a null or unknown code.
         */
        fun toVerificationType(optionCode: Int?): VerificationType? {
            return values().find { it.code == optionCode }
        }

        /**
         * Matches either the enum name, such as "FACE", or the decimal code, such as "15" for FACE
         * (0xF). Matching is case-sensitive, and hex text such as "0xF" finds nothing.
         */
        fun toVerificationType(optionName: String?): VerificationType? {
            return values().find { it.toString() == optionName || it.code.toString() == optionName }
        }
    }
}
