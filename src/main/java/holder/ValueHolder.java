/*
 * Mutable box for one object, so a shared holder's value can be replaced after it is handed out.
 */
package holder;

/**
 * Holds one value.
 */
public final class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
