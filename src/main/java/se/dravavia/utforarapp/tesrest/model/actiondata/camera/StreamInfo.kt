package se.dravavia.utforarapp.tesrest.model.actiondata.camera

/**
 * Holds information about a stream
 * @param url The url of the stream
 * @param timeout The timeout of the stream
 * @param visitGuid A guid identifying the visit
 * @param statusCode The status code
 * @param message The message
 */
data class StreamInfo(val url: String,
                      val timeout: Int,
                      val visitGuid: String,
                      val statusCode: Int,
                      val message: String)
{
  /**
   * Lists all five constructor fields by hand. A field added to the constructor must also be added
   * here, or it will not appear.
   */
  override fun toString(): String
  {
    return "StreamInfo(url=$url, timeout=$timeout, visitGuid=$visitGuid, statusCode=$statusCode, message=$message)"
  }
}
