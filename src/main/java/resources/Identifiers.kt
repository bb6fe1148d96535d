package resources

import android.content.Context

/** The id of the named resource of the given type in this app's package, 0 when there is none. */
fun Context.identifierOf(type: String, name: String?): Int = if (name == null) 0 else resources.getIdentifier(name, type, packageName)
