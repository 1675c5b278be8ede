package api.models;

import com.valrebex.networking2.Paging;

import java.util.List;

public interface PagingResponse<Data_T> extends PagedResponse<Data_T> {
    /**
     * Returns a raw List, so elements come back as Object and need a cast.
     */
    @Override
    List getData();

    @Override
    Integer getFilteredTotal();

    Integer getPage();

    Paging getPaging();

    Integer getPerPage();

    @Override
    Integer getTotal();
}
