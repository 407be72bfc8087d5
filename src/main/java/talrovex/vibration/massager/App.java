/*
 * Application subclass that builds the dependency component at startup and exposes it through a
 * static field. onCreate builds the component with AppServices bound to this application, stores
 * it through Companion.setComponent, then injects the App itself. Companion.getComponent throws if
 * it is read before onCreate has set the field.
 */
package talrovex.vibration.massager;

import android.app.Application;

import talrovex.vibration.massager.services.AppServices;
import talrovex.vibration.massager.services.DaggerAppComponent;
import talrovex.vibration.massager.services.MemberInjector;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class App extends Application {

    public static MemberInjector component;
    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate() {
        super.onCreate();

        Companion.setComponent(DaggerAppComponent.builder().appServices(new AppServices(this)).build());
        Companion.getComponent().inject(this);
    }

    public static final class Companion {

        public final MemberInjector getComponent() {
            MemberInjector component = App.component;
            if (component == null) {
                // Kotlin's Intrinsics helper throws UninitializedPropertyAccessException here, so
                // callers never receive null.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("component");
            }

            return component;
        }

        public final void setComponent(MemberInjector component) {
            // A null argument throws, so this setter never clears the field.
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(component, "<set-?>");
            App.component = component;
        }

        private Companion() {
        }

        /**
         * The marker is ignored; the static Companion instance is built with null through this
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


}
