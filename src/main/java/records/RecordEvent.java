package records;

/**
 * An event of a record session.
 */
public class RecordEvent {
}
