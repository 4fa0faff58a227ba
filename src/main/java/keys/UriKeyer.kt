/*
 * Builds Coil cache keys for Uris from their string form. Resource URIs also carry the night-mode
 * bits, so their light and dark variants are cached apart.
 */
package keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

import coil.key.Keyer
import coil.request.Options

class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        val keyBuilder = StringBuilder()
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            keyBuilder.append(data.toString())
            // Resource URIs are keyed together with the night-mode bits of the configuration.
            val context = options.context
            // For example, a night configuration appends -32.
            keyBuilder.append('-').append(context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            keyBuilder.append(data.toString())
        }
        return keyBuilder.toString()
    }
}
