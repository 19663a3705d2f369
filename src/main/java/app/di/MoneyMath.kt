package app.di

/** What injects MainActivity: the activity component (the injection itself is MainActivityCallback). */
interface MoneyMath
