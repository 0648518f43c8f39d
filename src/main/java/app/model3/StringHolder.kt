package app.model3

public class StringHolder {

    /**
     * Stays null until someone assigns a value.
     */
    public var value: String? = null
}
