// Stands in for a library descriptor type that ServiceBridge only holds.
package h0;

public class Descriptor {
}
