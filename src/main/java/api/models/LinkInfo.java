/*
 * Exposes a link string together with the time it expires.
 */
package api.models;

import java.util.Date;

public interface LinkInfo {
    String getLink();

    Date getLinkExpirationTime();
}
