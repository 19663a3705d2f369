/*
 * Builds the Compose onboarding flow: a landing panel, a registration form and a login form, all
 * drawn from one LoginUiState and sending every edit and button press to LoginViewModel. authRoute
 * collects the state and picks the surface: the registration form inside a form layout when the
 * mode is Register and the landing is hidden, otherwise authContent. authContent shows either the
 * landing panel or the login form in a screen container. Input fields only show values read back
 * from state, so each change must come back through the view model before it appears, and nearly
 * every control is disabled while isLoading is true.
 */
package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.AppComponents
import app.ui.theme.AppColors as BrandColors
import app.forms.FormComponents
import app.ui.FormLayouts

/**
 * Landing, registration, and login screens.
 */
object OnboardingScreens {

    // Country → default ISO-4217 currency.
    val COUNTRIES = listOf(
        "Zimbabwe" to "USD",
        "South Africa" to "ZAR",
        "Zambia" to "ZMW",
        "Botswana" to "BWP",
        "Malawi" to "MWK",
        "Mozambique" to "MZN",
        "Namibia" to "NAD",
        "Kenya" to "KES",
        "Tanzania" to "TZS",
    )

    /**
     * Dropdown ids for these labels come from list position (index + 1) in registrationForm, so
     * inserting or reordering entries changes the id tied to each label.
     */
    val BUSINESS_TYPES = listOf(
        "Grocery", "Supermarket", "Retail", "Hardware", "Pharmacy",
        "Bakery", "Butchery", "Bottle store", "Restaurant", "Cafe",
        "Bar", "Salon", "Clothing", "Electronics", "Wholesale", "Other",
        "Coffee shop/Cafe", "Food truck", "Salon and personal care",
        "Clothing and textile", "Vehicle service center",
        "Distribution", "Jewelry and accessories", "Leisure and entertainment",
        "Sport products",
    )

    /** Wordmark above the product tagline. */
    @Composable
    fun brandHeader() {
        // Centres the wordmark over the smaller tagline line.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "ORBITA",
                color = BrandColors.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineMedium,
            )
            Text(
                text = "INTELLIGENT POS SOLUTION",
                color = BrandColors.surfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }

    /**
     * Registration landing surface: brand header, registration and login
     * buttons, and the release version line.
     */
    @JvmStatic
    @Composable
    fun registrationPanel(
        checked: Boolean,
        onRegister: () -> Unit,
        onLogin: () -> Unit,
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(BrandColors.background, RectangleShape)
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The three weight(1f) spacers split the free height into equal thirds: above the
            // header, between the header and the buttons, and below the buttons above the version
            // line.
            Spacer(Modifier.weight(1f))
            brandHeader()
            Spacer(Modifier.weight(1f))

            // Both buttons use the same checked flag; authContent passes !isLoading, so
            // registration and login stay disabled while a request runs.
            AppComponents.primaryButton("REGISTRATION", onRegister, enabled = checked)

            Spacer(Modifier.height(12.dp))
            Button(
                onClick = onLogin,
                modifier = Modifier.fillMaxWidth().height(56.dp),
                enabled = checked,
                shape = RoundedCornerShape(4.dp),
            ) {
                Text("LOGIN")
            }
            Spacer(Modifier.weight(1f))

            // substringBefore('-') keeps the whole string when there is no hyphen, so "2.5.0"
            // stays "2.5.0" and the line reads as the brand name, a separator and v2.5.0.29.
            Text(
                text = "ORBITA POS \u00b7 " + "v${"2.5.0".substringBefore('-')}.29",
                color = BrandColors.surfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(bottom = 24.dp),
            )
        }
    }

    /** The auth surface, driven by [LoginViewModel]. */
    @Composable
    fun authContent(state: LoginUiState, viewModel: LoginViewModel) {
        // The landing panel is the only surface here that does not render the login form; leaving
        // it goes through setMode.
        if (state.showLanding) {
            registrationPanel(
                checked = !state.isLoading,
                onRegister = { viewModel.setMode(AuthMode.Register) },
                onLogin = { viewModel.setMode(AuthMode.Login) },
            )
        } else {
            AppComponents.screenContainer {
                loginForm(state, viewModel)
            }
            // Blocking progress dialog while a registration request runs.
            if (state.isLoading && state.mode == AuthMode.Register) {
                // The dismiss callback does nothing and back press and outside taps are both
                // turned off, so the spinner only goes away when the state no longer meets the
                // condition above.
                Dialog(
                    onDismissRequest = {},
                    properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    @Composable
    fun authRoute(
        viewModel: LoginViewModel = hiltViewModel(),
    ) {
        // The lifecycle-aware collector stops reading the view model's state while the lifecycle
        // is below STARTED and resumes with the latest value.
        val state by viewModel.state.collectAsStateWithLifecycle()
        // Register mode with the landing hidden is the only case that gets the registration form;
        // every other combination goes to authContent.
        if (state.mode == AuthMode.Register && !state.showLanding) {
            FormLayouts.formScreen(false) {
                registrationForm(state, viewModel)
            }
        } else {
            authContent(state, viewModel)
        }
    }

    @Composable
    fun registrationForm(state: LoginUiState, viewModel: LoginViewModel) {
        // Email is passed through viewModel::onOwnerEmail, separate from the login email field, so
        // the two forms keep their own values in state.
        FormComponents.textInputField("Email", state.ownerEmail, viewModel::onOwnerEmail, keyboardType = KeyboardType.Email, enabled = !state.isLoading)
        // A non-null fieldError is shown directly under the email field; when it is null, no space
        // is reserved.
        state.fieldError?.let {
            Text(text = it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }

        FormComponents.textInputField("Password", state.registerPassword, viewModel::onRegisterPassword, enabled = !state.isLoading, isPassword = true)

        FormComponents.textInputField("Confirm password", state.confirmPassword, viewModel::onConfirmPassword, enabled = !state.isLoading, isPassword = true)

        FormComponents.dropdown(
            label = "Select your business type",
            value = state.businessType,
            options = BUSINESS_TYPES.mapIndexed { i, type -> (i + 1).toLong() to type },
            onSelect = { _, type -> viewModel.onBusinessType(type) },
            enabled = !state.isLoading,
        )

        FormComponents.textInputField("Business name", state.businessName, viewModel::onBusinessName, enabled = !state.isLoading)

        FormComponents.textInputField("Phone number", state.phone, viewModel::onPhone, keyboardType = KeyboardType.Phone, enabled = !state.isLoading)

        FormComponents.dropdown(
            label = "Country",
            value = state.country,
            options = COUNTRIES.mapIndexed { i, country -> (i + 1).toLong() to country.first },
            onSelect = { _, country -> viewModel.onCountry(country) },
            enabled = !state.isLoading,
        )

        // The clickable is applied before the padding, so the tap area includes the vertical
        // padding; tapping anywhere on the row flips tosAccepted by sending the negated current
        // value.
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !state.isLoading) { viewModel.onTosAccepted(!state.tosAccepted) }
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox reports its new value itself, so a tap on the box and a tap on the row
            // text both go through onTosAccepted.
            Checkbox(
                checked = state.tosAccepted,
                onCheckedChange = { viewModel.onTosAccepted(it) },
                modifier = Modifier.size(40.dp),
                enabled = !state.isLoading,
                colors = CheckboxDefaults.colors(checkedColor = BrandColors.primary),
            )
            Text(
                text = "I understand and agree to the ORBITA Terms of Use and Privacy Policy.",
                modifier = Modifier.padding(start = 4.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    @Composable
    fun loginForm(state: LoginUiState, viewModel: LoginViewModel) {
        // The same fieldError slot as the registration form is shown here, below the password, so
        // the view model decides which message belongs to which form.
        FormComponents.textInputField("Email or username", state.email, viewModel::onEmail, keyboardType = KeyboardType.Email, enabled = !state.isLoading)
        FormComponents.textInputField("Password", state.password, viewModel::onPassword, enabled = !state.isLoading, isPassword = true)
        state.fieldError?.let {
            Text(text = it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
    }
}
