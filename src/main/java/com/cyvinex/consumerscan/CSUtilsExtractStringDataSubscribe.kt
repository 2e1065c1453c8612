package com.cyvinex.consumerscan

import com.cyvinex.consumerscan.CSUtils.readLanguageFileAsString
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.json.JSONArray
import org.json.JSONObject

/**
 * Subscriber extract language strings from the saved language-file
 * @param languageMap the map that receives the extracted strings
 */
class CSUtilsExtractStringDataSubscribe(private val languageMap: HashMap<String, String>) :
  ObservableOnSubscribe<HashMap<String, String>> {

  /**
   * Will extract language strings from the saved language-file
   */
  override fun subscribe(emitter: ObservableEmitter<HashMap<String, String>>) {
    // A null file read is reported through onError; no empty map is emitted in that case.
    val jsFile: String? = readLanguageFileAsString()
    if (jsFile != null) {
      val json = JSONObject(jsFile)
      val names: JSONArray = json.names()

      for (i in 0 until names.length()) {
        val key: String = names.getString(i)
        val value: String = json.getString(key)
        // Writes into the map given to the constructor, so existing keys are overwritten and other
        // entries kept.
        languageMap[key] = value
      }

      //emit the strings extracted from the file
      emitter.onNext(languageMap)
    } else {
      emitter.onError(Exception("String file is not available"))
    }
  }
}
