/*
 * Empty base joining Application and IApplication, extended by the service classes.
 */
package ixmeren.service;

public class ApplicationBase extends Application implements IApplication {

}
