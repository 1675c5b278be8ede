package api.models;

import java.util.List;

public interface PagedResponse<Data_T> {
    List<Data_T> getData();

    /**
     * Counts are boxed Integers, and unboxing a null into int throws NullPointerException.
     */
    Integer getFilteredTotal();

    Integer getTotal();
}
