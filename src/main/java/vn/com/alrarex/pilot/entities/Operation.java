package vn.com.alrarex.pilot.entities;

/**
 * A business operation; its product lines are OperationDetail records.
 */
public class Operation extends Entity {
}
