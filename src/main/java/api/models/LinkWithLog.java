/*
 * Extends LinkInfo with a log string, redeclaring both inherited getters unchanged.
 */
package api.models;

import java.util.Date;

public interface LinkWithLog extends LinkInfo {
    @Override
    String getLink();

    @Override
    Date getLinkExpirationTime();

    String getLog();
}
