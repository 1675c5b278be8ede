package api.models;

import java.util.List;

/**
 * Base shape for a list of option strings with a URI; AddedChoice extends it.
 */
public interface ChoiceSource {

    List<String> getOptions();

    String getUri();
}
