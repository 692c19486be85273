// Stand-in for a view visibility enum of the camera library (outside code).
package ui

enum class ViewVisibility { VISIBLE, INVISIBLE, GONE }
