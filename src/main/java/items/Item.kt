package items

/**
 * A row of the wheel picker: a text, or an empty row that pads the ends.
 */
interface Item
