/*
 * Enumerates five sender kinds, including None.
 */
package app.sender

enum class SenderType {
  Sdk,
  Client,
  Bundler,
  CommandProcessor,
  None;
}
