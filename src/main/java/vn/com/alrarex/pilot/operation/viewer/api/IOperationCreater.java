package vn.com.alrarex.pilot.operation.viewer.api;

/**
 * The operation creator, as its extensions look it up.
 */
public interface IOperationCreater {
}
