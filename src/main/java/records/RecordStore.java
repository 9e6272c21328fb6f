package records;

/**
 * Holds the records of a session.
 */
public class RecordStore {
}
