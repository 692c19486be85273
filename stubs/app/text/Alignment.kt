// Stand-in for a text alignment enum (outside code).
package app.text

enum class Alignment { START, CENTER, END }
