/*
 * Extends ChoiceSource with an added flag and the time of adding.
 */
package api.models;

import java.util.Date;
import java.util.List;

public interface AddedChoice extends ChoiceSource {

    Boolean getAdded();

    Date getAddedTime();

    @Override
    List getOptions();

    @Override
    String getUri();
}
