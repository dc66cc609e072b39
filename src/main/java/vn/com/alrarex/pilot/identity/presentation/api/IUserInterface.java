/*
 * A screen that reports its name, description and module.
 */
package vn.com.alrarex.pilot.identity.presentation.api;

/**
 * A screen that names itself and its module.
 */
public interface IUserInterface {

    String getUserInterfaceName();

    String getUserInterfaceDescription();

    String getModuleName();
}
