package app.api

/**
 * The "arguments" object of a field error; nothing reads its content.
 */
class FieldArguments
