/*
 * Holds a language's display name and code plus a status string, which the two-argument
 * constructor sets to empty.
 */
package fileextractor.unzip.archiver.rarfile.ui.adapter

import androidx.annotation.Keep

@Keep

class Language {
    var name: String
    var code: String
    var status: String
    constructor(name: String, code: String) {
        this.name = name
        this.code = code
        status=""
    }
    constructor(name: String, code: String,status:String) {
        this.name = name
        this.code = code
        this.status = status
    }
}
