// Stand-in for the photo-editor module's filter settings (filterconfig): opaque to the app.
package filterconfig;

public class FilterConfig {
}
