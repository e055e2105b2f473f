/*
 * Offers static wrappers that create empty builders for web tracing configs and ad-services
 * deletion and topics requests, and one that sets the preferred decoding color space on bitmap
 * options. None of them keeps state.
 */
package coil3.size

import android.adservices.measurement.DeletionRequest
import android.adservices.topics.GetTopicsRequest
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.webkit.TracingConfig

object ScaleDrawableExternalSyntheticApiModelOutline0 {

    @JvmStatic
    fun createTracingConfigBuilder(): TracingConfig.Builder = TracingConfig.Builder()

    @JvmStatic
    fun setInPreferredColorSpace(options: BitmapFactory.Options, colorSpace: ColorSpace) {
        // Sets the color space on the passed options object itself and returns nothing.
        options.inPreferredColorSpace = colorSpace
    }

    @JvmStatic
    fun createDeletionRequestBuilder(): DeletionRequest.Builder = DeletionRequest.Builder()

    @JvmStatic
    fun createGetTopicsRequestBuilder(): GetTopicsRequest.Builder = GetTopicsRequest.Builder()

}
