/*
 * Callback target for parsed responses: one receive method per response type, plus onTimeout and
 * onError for requests that produce no response.
 */
package gobi;

public interface IDataReceiver {

    public void receiveImage(ImageResponse iresponse_);
    public void receivePalette(PaletteResponse presponse);
    public void receiveCollection(CollectionResponse cresponse);
    public void receiveScales(ScalesResponse sresponse);
    public void receiveZoomedImage(ZoomedImageResponse zoomedResponse_);

    public void onTimeout();
    public void onError();
}
