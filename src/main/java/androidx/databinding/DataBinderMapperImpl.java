package androidx.databinding;

/**
 * The mapper DataBindingUtil creates, as the data binding compiler would generate it: it hands
 * every layout to the app's ArcaDataBinderMapper (which adds the library's own mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new es.beldevo.arca.ArcaDataBinderMapper());
  }
}
