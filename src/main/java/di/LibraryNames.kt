package di

// Names the compiled build gave to Dagger classes, pointed at the real classes.
typealias LazyRef<T> = dagger.Lazy<T>
