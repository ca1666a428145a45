// Stands in for Firebase Performance's renamed Android logger; callers only read a shared instance.
package g6;

public final class m_2 {
}
