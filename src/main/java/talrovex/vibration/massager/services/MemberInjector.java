/*
 * Declares one inject method per target type, EditorActivity, MainActivity and App;
 * DaggerAppComponent implements all three.
 */
package talrovex.vibration.massager.services;

import talrovex.vibration.massager.App;
import talrovex.vibration.massager.editor.EditorActivity;
import talrovex.vibration.massager.patterns.MainActivity;

public interface MemberInjector {


    void inject(EditorActivity editorActivity);

    void inject(MainActivity mainActivity);

    void inject(App app);

}
