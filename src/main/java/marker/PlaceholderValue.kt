/*
 * Every instance equals every other and hashes to 0, so all instances act as one key.
 */
package marker

class PlaceholderValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceholderValue) return false
        return true
    }

    override fun hashCode(): Int {
        return 0
    }
}
