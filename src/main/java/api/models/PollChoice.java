package api.models;

import java.util.List;

/**
 * Same two getters as ChoiceSource, but the types are unrelated and not interchangeable.
 */
public interface PollChoice {

    List<String> getOptions();

    String getUri();
}
