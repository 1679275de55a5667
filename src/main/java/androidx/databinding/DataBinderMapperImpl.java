package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (the build tool writes it in a Gradle build): it hands
 * every layout to the app's own mapper, which brings in its dependencies' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.normelix.gartalor.DataBinderMapperImpl());
    }
}
