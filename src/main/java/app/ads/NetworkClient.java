package app.ads;

/**
 * The type of SessionInfo's networkClient field; nothing in the app sets or calls it.
 */
public class NetworkClient {
}
