/*
 * Contract for an application component that reports its version as text.
 */
package ixmeren.entrprise.appication;

public interface IApplication {

    String getVersion();

}
