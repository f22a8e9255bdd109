package graphics

import androidx.annotation.Keep

/**
 * Gson target of a speaker graphic's `alertText` JSON; no field of it is read.
 */
@Keep
class GraphicData
