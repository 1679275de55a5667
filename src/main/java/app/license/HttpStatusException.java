/*
 * Checked exception with a message only; LicenseDownloader creates it when it gets an unexpected
 * HTTP status.
 */
package app.license;

public final class HttpStatusException extends Exception
{
    HttpStatusException(String message)
    {
        super(message);
    }
}
