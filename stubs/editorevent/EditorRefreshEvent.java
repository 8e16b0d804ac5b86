// Stand-in for the photo-editor module's event (com.prisario.photoeditor): the editor data was refreshed.
package editorevent;

public class EditorRefreshEvent {
}
