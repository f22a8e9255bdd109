package graphics

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson target of a speaker graphic's `alertText` JSON: the speaker's name and company.
 */
@Keep
class GraphicData(
    @SerializedName("name") val name: String? = null,
    @SerializedName("company") val company: String? = null
)
