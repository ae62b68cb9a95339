package di

import dagger.Module

/** The injectors and view models of the shared screens (selection and filters dialogs, web view, gallery). */
@Module
abstract class CommonUiModule
