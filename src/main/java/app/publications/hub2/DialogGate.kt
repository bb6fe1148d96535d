package app.publications.hub2

/** Whether the hub's one-time dialog was already opened in this process. */
object DialogGate {
    var shown = false
}
