/*
 * Registers the app's generated mapper so that DataBindingUtil can resolve the app's layouts to
 * their bindings.
 */
package androidx.databinding;

/** The entry point that DataBindingUtil loads: the app's mapper, which lists the others. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.branelor.app.DataBinderMapperImpl());
  }
}
