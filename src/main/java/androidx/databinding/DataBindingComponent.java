package androidx.databinding;

/** The component interface that the data binding compiler would generate; the app binds no adapters through it. */
public interface DataBindingComponent {
}
