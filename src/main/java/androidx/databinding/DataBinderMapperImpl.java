package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by this name, which the data-binding compiler generates for
 * each app: it hands every layout on to the app's own mapper, which brings in the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cytenex.calfsaas.DataBinderMapperImpl());
    }
}
