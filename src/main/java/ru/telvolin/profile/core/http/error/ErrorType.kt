/*
 * Classifies a failed request as one of eleven singleton kinds that can be passed through a Bundle
 * or Intent. Every kind shares the parent's writeToParcel, so the parcel carries the same int for
 * all of them. Which object comes back depends on the CREATOR the reader uses.
 */
package ru.telvolin.profile.core.http.error

import android.os.Parcel
import android.os.Parcelable

/**
 * The kind of a failed request, as ErrorMapper classifies it. Each kind is a parcelable object;
 * its creator reads back the one int written here.
 */
sealed class ErrorType : Parcelable {
    /**
     * No file descriptors are written, hence 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    /**
     * Prints the object's class name, so ErrorType.Timeout shows as Timeout.
     */
    override fun toString(): String = javaClass.simpleName

    object AccessDenied : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<AccessDenied> = AccessDeniedCreator()
    }

    object BadRequest : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<BadRequest> = BadRequestCreator()
    }

    object Network : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<Network> = NetworkCreator()
    }

    object NotFound : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<NotFound> = NotFoundCreator()
    }

    object ProtocolException : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<ProtocolException> = ProtocolExceptionCreator()
    }

    object ServerError : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<ServerError> = ServerErrorCreator()
    }

    object ServiceUnavailable : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<ServiceUnavailable> = ServiceUnavailableCreator()
    }

    object Timeout : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<Timeout> = TimeoutCreator()
    }

    object TooManyRequests : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<TooManyRequests> = TooManyRequestsCreator()
    }

    object Unauthorized : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<Unauthorized> = UnauthorizedCreator()
    }

    object Unknown : ErrorType() {
        @JvmField val CREATOR: Parcelable.Creator<Unknown> = UnknownCreator()
    }
}
